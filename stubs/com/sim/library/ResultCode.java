// Stand-in for the vendor SIM/eID library's result codes (not served). The code only reads a
// code's value and description; it names no code itself.
package com.sim.library;

public enum ResultCode {
    ;

    private final String value;
    private final String description;

    ResultCode(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
