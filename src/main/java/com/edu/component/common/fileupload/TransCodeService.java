/*
 * Contract that submits an MTS transcoding job for one input.
 */
package com.edu.component.common.fileupload;

import com.aliyuncs.mts.model.v20140618.SubmitJobsResponse;

public interface TransCodeService {
    public SubmitJobsResponse transCode(String input);
}
