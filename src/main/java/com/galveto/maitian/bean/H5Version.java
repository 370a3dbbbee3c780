/*
 * Plain data holder of five public string fields for H5 version details, each null until set.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class H5Version implements IBean {

    public String msg;
    public String isFull;
    public String h5Version;
    public String upZipUrl;
    public String enter;
}
