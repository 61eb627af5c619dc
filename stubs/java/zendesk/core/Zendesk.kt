// Stand-in for the Zendesk core SDK (Zendesk, Identity, AnonymousIdentity, ProviderStore,
// PushRegistrationProvider): keeps the identity set and accepts push registrations; no service behind it.
package zendesk.core

import com.zendesk.service.ZendeskCallback

interface Identity

class AnonymousIdentity private constructor(val nameIdentifier: String?) : Identity {
    class Builder {
        private var name: String? = null

        fun withNameIdentifier(name: String) = apply { this.name = name }

        fun build(): Identity = AnonymousIdentity(name)
    }
}

class PushRegistrationProvider internal constructor() {
    fun registerWithUAChannelId(channelId: String, callback: ZendeskCallback<String>?) {
        callback?.onSuccess(channelId)
    }
}

class ProviderStore internal constructor() {
    private val pushRegistrationProvider = PushRegistrationProvider()

    fun pushRegistrationProvider(): PushRegistrationProvider = pushRegistrationProvider
}

enum class Zendesk {
    INSTANCE;

    private val providerStore = ProviderStore()
    private var identity: Identity? = null

    fun provider(): ProviderStore? = providerStore

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }
}
