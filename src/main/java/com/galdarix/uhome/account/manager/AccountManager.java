package com.galdarix.uhome.account.manager;

// SHELL
public class AccountManager {
}
