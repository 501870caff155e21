// Stand-in for NeoForge: what a payload handler can do on its receiving side.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    /** Runs the task on the receiving side's main thread, on its next tick. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
