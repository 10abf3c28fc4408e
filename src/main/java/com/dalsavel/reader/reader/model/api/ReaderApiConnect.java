package com.dalsavel.reader.reader.model.api;

import com.dalsavel.reader.network.BaseApiConnect;

/**
 * The reader's connection to the chapter routes.
 */
public class ReaderApiConnect extends BaseApiConnect<ReaderApi> {
}
