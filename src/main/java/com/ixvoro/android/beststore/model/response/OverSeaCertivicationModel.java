/*
 * Response wrapping a list of credential info records.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class OverSeaCertivicationModel {
    public  List<OverSeaCredentialsInfo> authList;
}
