package com.galvalio.basecore.config.constants;

/**
 * Stand-in for the host's network constants.
 */
public final class NetConstants {
    public static int getServerAPIVersion() {
        return 1;
    }
}
