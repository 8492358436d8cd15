// Stand-in for the Proton temperature-patch SDK's reading (not served). The code only names the
// type.
package com.proton.temp.connector.bean;

public class TempDataBean {
}
