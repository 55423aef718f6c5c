package com.seltelin.smc;

/**
 * Thrown for an event that no category of the alert matrix covers.
 */
@SuppressWarnings("serial")
public class InvalidEventCategoryException extends Exception {
}
