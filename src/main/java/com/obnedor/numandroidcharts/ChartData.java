package com.obnedor.numandroidcharts;

import android.app.Application;
import android.graphics.Path;
import android.graphics.Region;

import java.io.Serializable;

/**
 * The path, region and value fields all belong to this Application instance.
 */
public class ChartData extends Application implements Serializable{

    private final Path path = new Path();
    private final Region region = new Region();
    private Float value ;


    public ChartData(){

    }

    /**
     * With the no-argument constructor, value stays null and getValue returns null.
     */
    public ChartData(Float val){
        value = val;

    }

    public Float getValue(){
        return value;
    }
}
