package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The answer to binding an invite code.
 */
public class InviteCodeResponse extends BaseResponse {
}
