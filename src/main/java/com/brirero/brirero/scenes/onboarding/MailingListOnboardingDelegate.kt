/*
 * The callbacks a host implements for the mailing-list screen's two exits.
 */
package com.brirero.brirero.scenes.onboarding

interface MailingListOnboardingDelegate {
    fun skipped()
    fun joinedList()
}
