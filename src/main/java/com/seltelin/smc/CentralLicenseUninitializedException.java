package com.seltelin.smc;

/**
 * Thrown by what needs a licence when the SMC has none.
 */
@SuppressWarnings("serial")
public class CentralLicenseUninitializedException extends Exception {
}
