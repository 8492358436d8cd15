// Stand-in for the Migu music SDK's (czlylibary, not served) reply bean SheetList.
package com.rich.czlylibary.bean;

public class SheetList extends Result {
}
