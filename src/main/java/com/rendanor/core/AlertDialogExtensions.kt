/*
 * Declares an annotation class that has no parameters or members.
 */
package com.rendanor.core

annotation class AlertDialogExtensions
