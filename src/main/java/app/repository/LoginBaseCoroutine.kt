/*
 * Declares a BaseRepository subclass that adds no members of its own.
 */
package app.repository

import app.base.BaseRepository

class LoginBaseCoroutine : BaseRepository(){

}
