package com.galdarix.uhome.search.json;

// SHELL
public class SearchProtocol {
}
