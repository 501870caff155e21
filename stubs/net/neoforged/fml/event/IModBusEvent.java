// Stand-in for FML: events posted on the mod bus rather than the game bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
