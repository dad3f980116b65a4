#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 OutSize;
uniform float Strength;
uniform float Burn;
uniform vec2 SunPos;
uniform float SunVisible;
uniform float Time;

in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec3 colour = texture(DiffuseSampler, texCoord).rgb;
    // Glare washes the view toward sunlight, most around the sun when it is in sight.
    float nearSun = SunVisible * max(0.0, 1.0 - length((texCoord - SunPos) * vec2(OutSize.x / OutSize.y, 1.0)));
    colour = mix(colour, vec3(1.0, 0.95, 0.8), Strength * (0.3 + 0.7 * nearSun));
    // Burning tints the edges orange, flickering.
    float edge = length(texCoord - 0.5) * 1.4;
    colour = mix(colour, vec3(1.0, 0.35, 0.05), Burn * edge * (0.6 + 0.2 * sin(Time * 8.0)));
    fragColor = vec4(colour, 1.0);
}
