/*
 * Serializable response address with an id, recipient phones and regional parts.
 */
package com.ixvoro.android.beststore.model.response;

import java.io.Serializable;

public class AddressModel implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized forms readable; changing it breaks reading earlier
     * serialized instances.
     */
    private static final long serialVersionUID = -1L;
    public long id;
    public String mobilePhone;
    public String city;
    public String county;
    public String receiver;
    public String province;
    public String street;
    public String township;
    public String telephone;
    public int version;
}
