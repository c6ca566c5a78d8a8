/*
 * Response listing point payment code strings.
 */
package com.ixvoro.android.beststore.model.response;

import java.util.List;

public class GetPointPayCodeModel {
    public List<String> pointPayCodeList;
}
