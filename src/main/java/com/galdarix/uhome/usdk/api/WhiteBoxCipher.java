package com.galdarix.uhome.usdk.api;

// SHELL
public class WhiteBoxCipher {
}
