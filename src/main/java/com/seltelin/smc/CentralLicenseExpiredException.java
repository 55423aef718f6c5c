package com.seltelin.smc;

/**
 * Thrown by what needs a licence when the SMC's licence has expired.
 */
@SuppressWarnings("serial")
public class CentralLicenseExpiredException extends Exception {
}
