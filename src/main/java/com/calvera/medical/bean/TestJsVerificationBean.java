/*
 * Holds a single TestCode string with a getter and a setter.
 */
package com.calvera.medical.bean;

public class TestJsVerificationBean {
    private String TestCode;

    public String getTestCode() {
        return TestCode;
    }

    public void setTestCode(String testCode) {
        TestCode = testCode;
    }
}
