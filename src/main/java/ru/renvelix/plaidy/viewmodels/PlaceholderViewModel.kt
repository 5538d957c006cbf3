/*
 * An empty class; its instances carry no data and compare by identity.
 */
package ru.renvelix.plaidy.viewmodels

class PlaceholderViewModel
