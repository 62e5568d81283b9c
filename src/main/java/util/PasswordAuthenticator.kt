package util

import javax.mail.Authenticator
import javax.mail.PasswordAuthentication

/** Signs in to the feedback mail server with user and password. */
class PasswordAuthenticator(private val user: String, private val password: String) : Authenticator() {
    override fun getPasswordAuthentication(): PasswordAuthentication = PasswordAuthentication(user, password)
}
