/*
 * Declares no members of its own and inherits everything from CrewMember.
 */
package com.rallaria.crew.bean;

public class CheckinMember extends CrewMember {
}
