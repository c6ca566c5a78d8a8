/*
 * Holds one identity-credential record for a member: long ids, name and card number, a selection
 * flag, and create and update audit strings.
 */
package com.ixvoro.android.beststore.model.response;

import java.io.Serializable;

public class OverSeaCredentialsInfo implements Serializable {
    public long memberId;
    public long authId;
    public String authName;
    public String authIdCardNum;
    /**
     * Defaults to false when never set.
     */
    public boolean isSelected;
    public String createTime;
    public String creater;
    public String lastupdateTime;
    public String updater;
}
