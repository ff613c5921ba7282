/*
 * Response type whose result payload is a bare String; it adds no members.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class UserInfoCompleteBean extends BaseResponseBean<String> {

}
