// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.jos.games;

/** The signed-in account's player. */
public class Player {
    private final String playerId;
    private final String signTs;
    private final String playerSign;
    private final int level;

    public Player(String playerId, String signTs, String playerSign, int level) {
        this.playerId = playerId;
        this.signTs = signTs;
        this.playerSign = playerSign;
        this.level = level;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public LevelInfo getLevelInfo() {
        return new LevelInfo();
    }

    public class LevelInfo {
        public Level getCurrentLevel() {
            return new Level();
        }
    }

    public class Level {
        public int getLevelNumber() {
            return level;
        }
    }
}
