package com.galdarix.uhome.usdk.bind;

// SHELL
public class BindManager {
}
