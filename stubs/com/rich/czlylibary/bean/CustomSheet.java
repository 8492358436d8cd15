// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean CustomSheet.
package com.rich.czlylibary.bean;

public class CustomSheet extends Result {
}
