package com.galdarix.uhome.account.model;

// SHELL
public class RespModel {
}
