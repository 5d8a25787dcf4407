/*
 * One static field records the showing lock style; 0 until set.
 */
package com.lorratec.lock.view;

/**
 * The lock screen's view. It records which of the two lock styles is showing.
 */
public class LockView {
    public static int CURRENT_LOCK_TYPE;
}
