/*
 * Holds a total count together with a list of builds.
 */
package org.soldavel.elevators.ui

import org.soldavel.elevators.medals.Build

import java.util.ArrayList

data class DataRes(val total:Int, val buildList: ArrayList<Build>)
