/*
 * Plain holder of two parallel 1000-slot String arrays, keys and values, plus a count field.
 */
package cn.com.broadlink.blirdaconlib;

public class BLIrdaConMatchClass {

	public String [] keys = new String[1000];
	public String [] values = new String[1000];
	public int count;
}
