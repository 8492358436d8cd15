// Stand-in for the HF (Hi-Flying) SmartLink library's linked-module record (not served).
package com.hiflying.smartlink;

public class SmartLinkedModule {
}
