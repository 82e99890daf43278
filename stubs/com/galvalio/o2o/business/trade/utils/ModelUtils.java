package com.galvalio.o2o.business.trade.utils;

/**
 * Stand-in for the host's trade utilities: a number from text, or the default when it is not one.
 */
public final class ModelUtils {
    public static double stringToDouble(String text, double defaultValue) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
