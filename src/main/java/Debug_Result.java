/*
 * Loads a saved result file from a fixed Windows path and then applies a graph template to it.
 */
import ij.plugin.PlugIn;

import iu.ducret.MicrobeJ.Result;

public class Debug_Result implements PlugIn {

    
    @Override
    public void run(String arg0) {
        Result r = Result.load("D:\\Sample\\Final-4.res");
        r.setTemplate("D:\\Sample\\data\\BoxPlot-BarStat-Shape1.graph");
    }
    
}
