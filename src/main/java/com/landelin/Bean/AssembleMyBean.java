/*
 * Response bean whose result type, ResultEntity, declares no fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class AssembleMyBean extends BaseResponseBean<AssembleMyBean.ResultEntity> {

    public static class ResultEntity {

    }
}
