// Stand-in for the Zendesk SDK's callback types (ZendeskCallback, ErrorResponse).
package com.zendesk.service

interface ErrorResponse

abstract class ZendeskCallback<T> {
    abstract fun onSuccess(result: T)

    abstract fun onError(errorResponse: ErrorResponse)
}
