package com.seltelin.smc;

/**
 * Thrown for an SMCP message of a newer version than this SMC speaks.
 */
@SuppressWarnings("serial")
public class UnsupportedSystemVersionException extends Exception {
}
