// Stand-in for HMS Core, which no registry serves (see README): only what the pay agent calls.
package com.huawei.hms.api;

/** Why a connection failed; the stand-in's connections don't fail. */
public class ConnectionResult {
}
