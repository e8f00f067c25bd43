/*
 * An error callback that drops the message and does nothing.
 */
package com.syvetor.drama.play

val IgnoreAddMovieTicketByOverError: (String) -> Unit = { }
