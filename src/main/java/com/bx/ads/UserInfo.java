/*
 * Holds a fixed snapshot of the local user. UserManager builds a new one on each read, so a kept
 * instance does not follow later balance changes.
 */
package com.bx.ads;

/**
 * The local user: name parts, days since first use and the coin balance.
 */
public class UserInfo {
    private final String firstName;
    private final String lastName;
    /**
     * Counted from first use, starting at 1 on the first day.
     */
    private final int days;
    private final int balance;

    public UserInfo(String firstName, String lastName, int days, int balance) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.days = days;
        this.balance = balance;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getDays() {
        return days;
    }

    public int getBalance() {
        return balance;
    }
}
