package com.galdarix.uhome.account.api.interfaces;

// SHELL
public interface IAccountListener {
}
