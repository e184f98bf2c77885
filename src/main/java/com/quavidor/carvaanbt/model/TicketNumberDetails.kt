/*
 * Mutable pair of a ticket number and its selection flag, starting at 0 and false.
 */
package com.quavidor.carvaanbt.model

class TicketNumberDetails {
     var ticketNumber= 0
     var isSelected= false
 }
