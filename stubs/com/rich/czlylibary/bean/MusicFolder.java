// Stand-in for the Migu music SDK's (czlylibary, not served) bean MusicFolder.
package com.rich.czlylibary.bean;

public class MusicFolder {
}
