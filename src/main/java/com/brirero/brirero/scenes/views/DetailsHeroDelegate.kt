/*
 * Callbacks for taps on a details hero's free, buy, upgrade and purchased actions.
 */
package com.brirero.brirero.scenes.views

interface DetailsHeroDelegate {

    fun freeTapped()
    fun buyTapped()
    fun upgradeTapped()
    fun purchasedTapped()
}
