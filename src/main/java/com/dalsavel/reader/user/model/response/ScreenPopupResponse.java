package com.dalsavel.reader.user.model.response;

import com.dalsavel.reader.base.model.response.BaseResponse;

/**
 * The home screen's popup answer.
 */
public class ScreenPopupResponse extends BaseResponse {
}
