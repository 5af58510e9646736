/*
 * Defines an empty request type with only a no-argument constructor.
 */
package com.selvara.gome.gpopularize.api;

public class GPopularizeRequest {
    public GPopularizeRequest(){

    }
}
