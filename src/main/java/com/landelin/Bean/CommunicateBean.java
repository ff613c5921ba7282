package com.landelin.Bean;

/**
 * The communicated-jobs page has the same shape as the saved-jobs page.
 */
public class CommunicateBean extends SaveListBean {
}
