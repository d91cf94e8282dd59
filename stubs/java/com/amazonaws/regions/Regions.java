// Stand-in for the AWS Mobile SDK: regions.
package com.amazonaws.regions;

public enum Regions {
    US_EAST_1
}
